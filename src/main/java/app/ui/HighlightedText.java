package app.ui;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.internal.ads.lm;

/**
 * Joins two texts with a separator. The separator is drawn transparent and the text after it
 * is drawn in gray.
 */
public final class HighlightedText extends SpannableString {

	public static final int DEFAULT_MODE;
	
	/**
	 * Null inputs become empty strings; only the primary text goes through formatText.
	 */
	private static String buildText(int mode, String primary, String secondary) {
		String org = primary != null? primary : "";
		String app = secondary != null? secondary : "";
		org = PhoneNumberWatcher.formatPhoneNumber(org);
		String text;
		// With no secondary text the result is the formatted primary alone; with no primary it is
		// the secondary alone.
		if(TextUtils.isEmpty(app)) {
			text = org;
		}
		else if(!TextUtils.isEmpty(org)) {
			// Mode 2 puts the primary text first, any other mode puts it last
			if(mode == 2) {
				text = lm.k(org, "\\\u200b\u200b", app);
			}
			else {
				text = lm.k(app, "\\\u200b", org);
			}
		}
		else {
			text = app;
		}
		return text;
	}
	
	/**
	 * Constructs the spannable from a primary and secondary text. Spans are only set for modes 1
	 * and 2 when both texts are present.
	 */
	public HighlightedText(int mode, String primary, String secondary) {
		super(buildText(mode, primary, secondary));
		// A start of -1 means no spans. Mode 0, the default, joins texts but never styles them.
		int start, end;
		start = -1;
		
		if(!TextUtils.isEmpty(primary) && !TextUtils.isEmpty(secondary)) {
			if(mode == 1) {
				// Mode 1 puts the secondary text first, so the separator starts at its raw length.
				// End is start plus 2.
				start = secondary.length();
				end = start + 2;
			}
			else if(mode == 2) {
				// Mode 2 puts the primary first, so the length must be taken after formatText, the
				// same as in buildText. End is start plus 3.
				start = PhoneNumberWatcher.formatPhoneNumber(primary).length();
				end = start + 3;
			}
			else {
				start = -1;
				end = 0;
			}
		}
		else {
			end = 0;
		}		
		if(start >= 0) {
			// Color 0 has zero alpha, so the separator range is invisible. The rest is opaque
			// gray.
			setSpan(new ForegroundColorSpan(0), start, end, SPAN_INCLUSIVE_INCLUSIVE);
			setSpan(new ForegroundColorSpan(0xff888888), end, length(), SPAN_INCLUSIVE_INCLUSIVE);
		}
	}
	
	static {
		DEFAULT_MODE = 0;
	}
}
