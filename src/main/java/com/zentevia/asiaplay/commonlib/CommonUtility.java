/*
 * Lays text out with StaticLayout to measure it. One method counts wrapped lines using a
 * TextView's own paint and spacing. The other trims text to a line limit and appends an ellipsis.
 * Both methods are static and share no state.
 */
package com.zentevia.asiaplay.commonlib;

import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class CommonUtility {
	/**
	 * 得到 text 的行數
	 * @param textWidth : 需要先指定 TextView 的 Layout Width / Height 且 TextView 的 Measure 完成後才能使用，所以要自行傳入目前的 TextView 的 Width
	 * @param text : 自行傳入 text
	 */
	public static int getTextLineCount(final TextView textView, final int textWidth, CharSequence text) {
		StaticLayout staticLayout;
		// From API 23 the builder can copy the TextView's break strategy and hyphenation. The
		// older constructor cannot, so line counts from the two branches may differ.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), textWidth)
					.setBreakStrategy(textView.getBreakStrategy())
					.setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
					.setHyphenationFrequency(textView.getHyphenationFrequency())
					.setIncludePad(false)
					.build();
		} else {
			// The constructor takes the spacing multiplier before the extra, while setLineSpacing
			// takes the extra first, so both branches pass the same values.
			staticLayout = new StaticLayout(text, textView.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
		}
		return staticLayout.getLineCount();
	}
	
	/**
	 * Returns a new SpannableStringBuilder in every case. Anything thrown inside the try makes it
	 * return the whole untouched source instead.
	 */
	public static CharSequence ellipsizeToLines(final CharSequence source, final TextPaint paint, final int width,
			final float spacingMult, final float spacingExtra, final boolean includePad,
			final CharSequence ellipsis, final int maxLines,  final boolean forceEllipsis) {
		StaticLayout staticLayout = new StaticLayout(source, paint, width,
				Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingExtra, includePad);
		
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		
		try {
			int lineNum = staticLayout.getLineCount();
			
			// Example with maxLines 2: a one-line layout is returned as is, and so is a two-line
			// layout when forceEllipsis is false. Three lines, or two lines with forceEllipsis, go
			// on to be trimmed.
			if (lineNum < maxLines || (lineNum == maxLines && !forceEllipsis)) {
				//keep the source CharSequence
				spannableStringBuilder.append(source);
				return spannableStringBuilder;
			}
			
			// start and end are character offsets in source for the last allowed line, which is
			// the line the ellipsis must share.
			int start = staticLayout.getLineStart(maxLines - 1);
			int end = staticLayout.getLineEnd(maxLines - 1);
			float lineWidth = staticLayout.getLineWidth(maxLines - 1);
			StaticLayout _staticLayout = new StaticLayout(ellipsis, paint, width,
					Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingExtra, includePad);
			// The ellipsis is measured with the same paint and width, so its width can be compared
			// with lineWidth.
			float ellipseWidth = (_staticLayout.getLineCount() >= 0)?
					(_staticLayout.getLineWidth(_staticLayout.getLineCount() - 1)) : 0;
			
			// Example: with width 300, a last line of 280 and an ellipsis of 30, the sum of 310 is
			// not below 300. The loop removes one character at a time until the prefix's last
			// allowed line is under 270.
			if (width <= (lineWidth + ellipseWidth) && lineWidth > ellipseWidth) {
				while (end > start) {
					CharSequence tmp = source.subSequence(0, end);
					_staticLayout = new StaticLayout(tmp, paint, width,
							Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingExtra, includePad);
					
					// The prefix may wrap to fewer lines, and then line maxLines-1 does not exist.
					// Its width is read only when it does, and otherwise the loop keeps shrinking.
					if (_staticLayout.getLineCount() > maxLines - 1) {
						if (width > (_staticLayout.getLineWidth(maxLines - 1) + ellipseWidth)) {
							break;
						}
					}
					
					end--;
				}
			} else if (width <= (lineWidth + ellipseWidth)) {
				// the ellipsis is wider than the last line, so drop the whole line
				end = start;
			}
				
			// At most one trailing whitespace character is dropped so the ellipsis does not follow
			// a space or line break. If end is 0, charAt(-1) throws and the catch returns the
			// source.
			char charAt = source.charAt(end - 1);

			if (end > start && (charAt == ' ' || charAt == '\t' || charAt == '\r' || charAt == '\n')) {
				end--;
			}
			// The result is the kept prefix followed directly by the ellipsis.
			spannableStringBuilder.append(source.subSequence(0, end));
			spannableStringBuilder.append(ellipsis);
		} catch (Exception e) {
			spannableStringBuilder.append(source);
		}
		return spannableStringBuilder;
	}
}
