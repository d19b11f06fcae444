package com.zentevia.asiaplay.tv.payment3

/**
 * The non-fatal report GpBillingConnectionManager records for each billing failure; the message
 * carries the failed action and its result codes.
 */
class GpBillingPaymentException(message: String) : Exception(message)
