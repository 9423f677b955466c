/*
 * Starts a native ScannerEngine and uses it to detect page corners. The constructor fills the
 * config object from the app key, shared preferences, package name and Ia.h(context, packageName),
 * then takes one of two start-up paths chosen by where the key's last dash sits, which may start
 * background AuthRequestTask or LicenseTask threads. The resulting code is stored in
 * InitStatus.code, and a text report of package, signature hash, key, expiry value and init result
 * is then assembled. detectCorners writes the bitmap to a temporary JPEG, has the engine decode
 * and detect it inside a per-call thread context, frees everything and returns the eight
 * coordinates through startFromNearestCorner.
 */
package app.graphics;

import app.auth.AuthRequestTask;
import app.license.LicenseTask;
import app.status.InitStatus;
import app.storage.StorageUtils;
import app.util3.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.Ia;
import com.intsig.scanner.ScannerEngine;

import java.io.File;
import java.security.MessageDigest;

public class ScannerDetector extends CornerDetector {
    public final Ia config;

    public ScannerDetector(Context context) {
        Ia ia = new Ia();
        ia.e = "";
        ia.b = 0;
        this.config = ia;
        if (TextUtils.isEmpty("YOUR_APP_KEY")) {
            throw new RuntimeException("appKey is empty");
        }
        this.config.d = "YOUR_APP_KEY";
        // This handle and the one fetched again below use the same name and mode 0, so both read
        // the same preferences file.
        this.config.f = context.getSharedPreferences("ImageSDKPDF", 0);
        String packageName = context.getPackageName();
        this.config.a = packageName;
        this.config.c = Ia.h(context, packageName);
        this.config.g = this.config.g(context);
        // The engine-key path runs when the last dash is at index 26 or later, or at index 0 in a
        // key of 26 or more characters; every other key, including one with no dash (index -1),
        // takes the stored-auth path.
        int dashIndex = ((String) this.config.d).lastIndexOf("-");
        int initCode;
        if ((dashIndex != 0 || ((String) this.config.d).length() < 26) && dashIndex < 26) {
            String appKey = (String) this.config.d;
            SharedPreferences sharedPreferences = context.getSharedPreferences("ImageSDKPDF", 0);
            String currentPackage = context.getPackageName();
            String packageSignature = Ia.h(context, currentPackage);
            // Stored-auth path: a saved AUTHINFOOPEN string is checked through config.e; with none
            // saved the code starts at 103 so config.c is tried.
            String openAuthInfo = sharedPreferences.getString("AUTHINFOOPEN", null);
            if (!TextUtils.isEmpty(openAuthInfo)) {
                initCode = this.config.e(openAuthInfo, packageSignature);
            } else {
                initCode = 103;
            }
            // When the saved string gives 0, start-up goes on at once while a background
            // AuthRequestTask with last argument 1 runs; otherwise config.c's result becomes the
            // code.
            if (initCode != 0) {
                initCode = this.config.c(context, currentPackage, appKey, packageSignature, sharedPreferences);
            } else {
                new Thread(new AuthRequestTask(this.config, context, currentPackage, appKey, packageSignature, sharedPreferences, 1)).start();
            }
            // On this path the engine starts with the string held in config.e rather than the key,
            // and its return value is not kept.
            if (initCode == 0) {
                ScannerEngine.initEngine(context, (String) this.config.e);
            }
        } else {
            // Engine-key path: engine results -1, -2 and -3 become 102, 205 and 103, codes the
            // report switch also names; other values pass through unchanged.
            initCode = ScannerEngine.initEngine(context, (String) this.config.d);
            if (initCode == -1) {
                initCode = 102;
            } else if (initCode == -2) {
                initCode = 205;
            } else if (initCode == -3) {
                initCode = 103;
            }
            if (initCode == 0) {
                String key = (String) this.config.d;
                int mode;
                try {
                    int keyDash = key.lastIndexOf(45);
                    // keyDash is the last index of char code 45; when positive the character just
                    // before it is parsed, otherwise the key's last character, so with keyDash 3
                    // substring(2, 3) is parsed; a non-digit gives mode -1.
                    mode = Integer.parseInt(keyDash > 0 ? key.substring(keyDash - 1, keyDash) : key.substring(key.length() - 1, key.length()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mode = -1;
                }
                this.config.b = mode;
                String fullKey = (String) this.config.d;
                int suffixDash = fullKey.lastIndexOf(45);
                String decodedSuffix = null;
                // Only text after a code-45 character past index 0 is decoded; an exception leaves
                // decodedSuffix null, and Ia.h is then left as it was.
                if (suffixDash > 0) {
                    try {
                        String suffix = fullKey.substring(suffixDash + 1);
                        int length = suffix.length();
                        char[] chars = new char[length];
                        // ROT13 on ASCII letters, other characters are copied unchanged
                        for (int i = 0; i < length; i++) {
                            int ch = suffix.charAt(i);
                            // For instance 'a' becomes 'n' and 'n' wraps back to 'a'; digits and
                            // symbols are copied unchanged.
                            if (ch >= 97 && ch <= 122) {
                                int shifted = ch + 13;
                                if (shifted <= 122) {
                                    ch = shifted;
                                } else {
                                    ch -= 13;
                                }
                            } else if (ch >= 65 && ch <= 90) {
                                int shifted = ch + 13;
                                if (shifted <= 90) {
                                    ch = shifted;
                                } else {
                                    ch -= 13;
                                }
                            }
                            chars[i] = (char) ch;
                        }
                        decodedSuffix = new String(chars);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decodedSuffix = null;
                    }
                }
                if (decodedSuffix != null) {
                    Ia.h = decodedSuffix;
                }
                // Mode 1 starts a LicenseTask thread on every construction.
                if (this.config.b == 1) {
                    LicenseTask task = new LicenseTask();
                    task.config = this.config;
                    new Thread(task).start();
                } else if (this.config.b == 2) {
                    // Mode 2: the first construction stores the current time with commit(), which
                    // writes before returning, so later constructions read the same start time.
                    long installTime = ((SharedPreferences) this.config.f).getLong("INTSIG-SDK-INSTALL-TIME", -1L);
                    if (installTime == -1) {
                        installTime = System.currentTimeMillis();
                        ((SharedPreferences) this.config.f).edit().putLong("INTSIG-SDK-INSTALL-TIME", installTime).commit();
                    }
                    // The int constant is widened to long before the addition, so the sum cannot
                    // overflow; the task starts only once the clock passes it.
                    if (System.currentTimeMillis() > installTime + 1471228928) {
                        LicenseTask task = new LicenseTask();
                        task.config = this.config;
                        new Thread(task).start();
                    }
                }
                // Any non-zero mode, including -1 from a failed parse, checks authorisation: a
                // saved AUTHINFO string goes through config.d, otherwise a background
                // AuthRequestTask with last argument 0 starts and the code is set to 0 without
                // waiting for it.
                if (this.config.b != 0) {
                    String signatureInfo = (String) this.config.c;
                    String authInfo = ((SharedPreferences) this.config.f).getString("AUTHINFO", null);
                    if (!TextUtils.isEmpty(authInfo)) {
                        initCode = this.config.d(authInfo, signatureInfo, context, this.config.a, (String) this.config.d, false);
                    } else {
                        new Thread(new AuthRequestTask(this.config, context, this.config.a, (String) this.config.d, signatureInfo, (SharedPreferences) this.config.f, 0)).start();
                        initCode = 0;
                    }
                }
            }
        }
        // Published through the static InitStatus.code, which the report below reads back.
        InitStatus.code = initCode;
        StringBuffer stringBuffer = new StringBuffer();
        String ownPackage = context.getPackageName();
        String signatureHash = null;
        try {
            // Flag 64 asks for the package's signatures and only the first is hashed; any failure
            // leaves signatureHash null.
            Signature[] signatures = context.getPackageManager().getPackageInfo(ownPackage, 64).signatures;
            if (signatures.length != 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                try {
                    MessageDigest digester = MessageDigest.getInstance("MD5");
                    digester.update(signatureBytes);
                    byte[] digest = digester.digest();
                    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
                    StringBuilder hex = new StringBuilder();
                    // Each byte gives two uppercase hex digits, high nibble first; masking after
                    // the shift also handles negative bytes, so -1 gives FF and 58 gives 3A.
                    for (byte value : digest) {
                        hex.append(hexDigits[(value >> 4) & 15]);
                        hex.append(hexDigits[value & 15]);
                    }
                    signatureHash = hex.toString();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringBuffer.append("\u8bf7\u5c06\u4e0b\u9762\u65e5\u5fd7\u53d1\u9001\u7ed9\u5408\u5408\u4fe1\u606f\u6280\u672f\u652f\u6301\uff1a");
        StringBuilder packageLine = new StringBuilder("Pkg:");
        // A null package or hash leaves only the label with no newline, so the next label follows
        // on the same line.
        packageLine.append(ownPackage == null ? "" : String.valueOf(ownPackage).concat("\n"));
        stringBuffer.append(packageLine.toString());
        StringBuilder signatureLine = new StringBuilder("Sig:");
        signatureLine.append(signatureHash == null ? "" : String.valueOf(signatureHash).concat("\n"));
        stringBuffer.append(signatureLine.toString());
        stringBuffer.append("Appkey:YOUR_APP_KEY\n");
        String expireDate;
        try {
            // The hexadecimal text is parsed and offset by 20000000; a result below 20150000
            // becomes null and prints as the text null, and a parse failure prints error.
            int parsedDate = Integer.parseInt("45500", 16) + 20000000;
            if (parsedDate < 20150000) {
                expireDate = null;
            } else {
                expireDate = new StringBuilder(String.valueOf(parsedDate)).toString();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            expireDate = "error";
        }
        stringBuffer.append("ExpireDate:" + expireDate + "\n");
        // The web response line appears only when InitStatus.webResponse is non-empty.
        if (!TextUtils.isEmpty(InitStatus.webResponse)) {
            stringBuffer.append("web response:" + InitStatus.webResponse + "\n");
        }
        // A code of -100 leaves out both the code and message lines.
        if (InitStatus.code != -100) {
            stringBuffer.append("init code:" + InitStatus.code + "\n");
            StringBuilder messageLine = new StringBuilder("init msg:");
            int code = InitStatus.code;
            // message starts with a default that codes -3 and 103 keep; -2 and 101 share one text,
            // as do -1 and 102, and a code with no case gets null, which append writes as null.
            String message = "\u8d85\u8fc7\u65f6\u95f4\u9650\u5236";
            switch (code) {
                case 0:
                    message = "\u521d\u59cb\u5316\u6210\u529f";
                    break;
                default:
                    switch (code) {
                        case -3:
                            break;
                        case -2:
                            message = "\u5305\u540d\u6709\u8bef";
                            break;
                        case -1:
                            message = "AppKEY\u9519\u8bef";
                            break;
                        default:
                            switch (code) {
                                case 101:
                                    message = "\u5305\u540d\u6709\u8bef";
                                    break;
                                case 102:
                                    message = "AppKEY\u9519\u8bef";
                                    break;
                                case 103:
                                    break;
                                case 104:
                                    message = "\u8fbe\u5230\u8bbe\u5907\u9650\u5236";
                                    break;
                                default:
                                    switch (code) {
                                        case 201:
                                            message = "\u7b7e\u540d\u6709\u8bef";
                                            break;
                                        case 202:
                                            message = "\u5176\u4ed6\u9519\u8bef";
                                            break;
                                        case 203:
                                            message = "\u670d\u52a1\u5668\u9519\u8bef";
                                            break;
                                        case 204:
                                            message = "\u7f51\u7edc\u9519\u8bef";
                                            break;
                                        case 205:
                                            message = "\u5305\u540d/\u7b7e\u540d\u9519\u8bef";
                                            break;
                                        default:
                                            message = null;
                                            break;
                                    }
                            }
                    }
            }
            messageLine.append(message);
            messageLine.append("\n");
            stringBuffer.append(messageLine.toString());
        }
    }

    @Override
    public final float[] detectCorners(Bitmap bitmap) {
        this.config.getClass();
        // Each call makes its own engine thread context and destroys it at the end, after the
        // image handle is released.
        int threadContext = ScannerEngine.initThreadContext();
        String imagePath = StorageUtils.createTempPath("jpg");
        // The engine decodes from a file path, so the bitmap is written as a JPEG at quality 95 to
        // a fresh temporary path, deleted once detection ends.
        AppUtils.saveBitmap(bitmap, new File(imagePath), Bitmap.CompressFormat.JPEG, 95);
        int imageHandle = ScannerEngine.decodeImageS(imagePath, 2);
        // Results from -4 through 0 are collapsed to 0 and skip detection.
        if (imageHandle <= 0 && imageHandle > -5) {
            imageHandle = 0;
        }
        float[] corners = null;
        if (imageHandle != 0) {
            int[] points = new int[8];
            // A negative detect result leaves corners null; otherwise the eight ints are copied in
            // order to floats.
            if (!(ScannerEngine.detectImageS(threadContext, imageHandle, points, 0) < 0)) {
                corners = new float[]{(float) points[0], (float) points[1], (float) points[2], (float) points[3], (float) points[4], (float) points[5], (float) points[6], (float) points[7]};
            }
        }
        ScannerEngine.releaseImageS(imageHandle);
        new File(imagePath).delete();
        ScannerEngine.destroyThreadContext(threadContext);
        // corners is still null here when decoding or detection failed.
        return CornerDetector.startFromNearestCorner(corners);
    }
}
