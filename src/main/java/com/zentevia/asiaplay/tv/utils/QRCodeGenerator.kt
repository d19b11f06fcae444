package com.zentevia.asiaplay.tv.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

/**
 * Renders a QR code string into a Bitmap or ImageView using ZXing.
 */
class QRCodeGenerator(var context: Context) {

    /**
     * @param width             The width of bitmap generate.
     * @param height            The height of bitmap generate.
     * @param marginUnit        The unit of margin pixel size of the white block around, marginUnit >= 0 will enable setMargin on bitmap generation. (Use -1 to be original default)
     * @param qrCodeStr         The content string to encode.
     * @param qrColor           The color of bitmap for the bitMatrix.
     * @param backgroundColor   The background color of bitmap for the bitMatrix.
     */
    @Throws(WriterException::class)
    fun generateBitmap(width: Int, height: Int, marginUnit: Int, qrCodeStr: String, qrColor: Int, backgroundColor: Int): Bitmap {
        val writer = QRCodeWriter()
        val hints = Hashtable<EncodeHintType, Any>()
        // UTF-8 is set explicitly so non-ASCII content encodes the same regardless of the device's
        // default charset.
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // Negative marginUnit leaves ZXing's own default quiet zone in place.
        if (marginUnit >= 0)
            hints[EncodeHintType.MARGIN] = marginUnit                                           // Use -1 as default have the specified bit matrix that is = original value

        // The matrix is requested at the bitmap's exact size, so each (x, y) below maps to one
        // pixel.
        val bitMatrix = writer.encode(qrCodeStr, BarcodeFormat.QR_CODE, width, height, hints)   // code string to BitMatrix bit matrix
        // BitMatrix to Bitmap:
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) qrColor else backgroundColor
            }
        }
        // ARGB_8888 keeps the caller's colors, including alpha, exact.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }

    /**
     * @param width             The width of bitmap generate.
     * @param height            The height of bitmap generate.
     * @param marginUnit        The unit of margin pixel size of the white block around, marginUnit >= 0 will enable setMargin on bitmap generation. (Use -1 to be original default)
     * @param qrCodeStr         The content string to encode.
     * @param qrColor           The color of bitmap for the bitMatrix.
     * @param backgroundColor   The background color of bitmap for the bitMatrix.
     */
    @Throws(WriterException::class)
    fun generateImageView(width: Int, height: Int, marginUnit: Int, qrCodeStr: String, qrColor: Int, backgroundColor: Int): ImageView {
        // The bitmap is built before the view is returned, so a WriterException propagates and no
        // ImageView is returned.
        return ImageView(context).also {
            it.setImageBitmap(generateBitmap(width, height, marginUnit, qrCodeStr, qrColor, backgroundColor))
        }
    }
}
