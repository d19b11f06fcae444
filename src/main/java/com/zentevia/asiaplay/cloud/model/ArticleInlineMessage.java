/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package com.zentevia.asiaplay.cloud.model;

public class ArticleInlineMessage {
}
