/*
 * Holds the encrypted link strings that MainFragment decrypts when a home control is clicked. The
 * ho and ho2 links are each split into a head and a tail joined after decryption, thiLink is used
 * whole, and the feedback and notice values are appended to FaxApi.serverUrl rather than used
 * alone.
 */
package app.main;

import app.secrets.CipherString;

public abstract class UrlConstants {
	public static final CipherString hoLinkHead = new CipherString("h2lSOy1YIee@lh!Oh7rg2LYCp6UaaJX!VKu@ksZN9uuymW8Mxft12ODUwm09RikfAlmFYQOj4T!p0c3Z!buKG1");
	public static final CipherString hoLinkTail = new CipherString("ySfTGZCppL756nwXAniREq2H7IXsPUbce3oR63aLsvv0Wb6arM2vERmJdH4dKAEcL5zfqcwiwYvU6PbsWEMhmD");
	public static final CipherString feedbackLink = new CipherString("gEqimrqlR8sflkCggprqqKU9AbTSVzzn@rjwilMSckTE4G9CNS7b04@vkDonYZkUMnZTZ9tePTPstaFSRD5Zdu");
	public static final CipherString thiLink = new CipherString("1SMeTTkP2z2eUxRp6bHHKTI6AuS1pC5Bova42T383xpC5s14tvDW8ZfY2eyPPvowjLaraJC4LKWIfmXtrS5d3v");
	public static final CipherString ho2LinkHead = new CipherString("kz9CHEWmtIFdd7@GNrOfZQYD!Q@HWUVhqwDHLxbwgGQH0zKkpvU7rLgZREBIRd9qOZoo26Z3fSYA7cHkKV@A41");
	public static final CipherString ho2LinkTail = new CipherString("kEnov!Y8FmvqogXvIakSVHRAgtuRAzOpQPE!Kbpq3YSb!cRyf3RujBgpopocflt5f8wp9oDxkfc1qHrNiINNyu");

	public static final CipherString noticeLinkHead = new CipherString("i2Q@lQUfEfHHiygWOXl9H6Ycj92q!5dMacsw9IASP5hTLrVuAznN2DX7qxOsnqHepLwpKeCckApVQY4kuB7fev");
}
