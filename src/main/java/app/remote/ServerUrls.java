/*
 * Holds the encrypted URL fragments that FaxApi joins into request URLs. Each of the 21 constants
 * is a CipherString created once in the static initializer. FaxApi assigns the parts it uses to
 * named fields such as serverUrl or authUrl and calls decrypt() each time it builds a URL.
 */
package app.remote;

import app.secrets.CipherString;

public abstract class ServerUrls {
   public static final CipherString partA;
   public static final CipherString partB;
   public static final CipherString partC;
   public static final CipherString partD;
   public static final CipherString partE;
   public static final CipherString partF;
   public static final CipherString partG;
   public static final CipherString partH;
   public static final CipherString partI;
   public static final CipherString partJ;
   public static final CipherString partK;
   public static final CipherString partL;
   public static final CipherString partM;
   public static final CipherString partN;
   public static final CipherString partO;
   public static final CipherString partP;
   public static final CipherString partQ;
   public static final CipherString partR;
   public static final CipherString partS;
   public static final CipherString partT;
   public static final CipherString partU;

   static {
      // partA becomes FaxApi.serverUrl, the base that starts each request URL in FaxApi and
      // AuthKeyTask.
      partA = new CipherString("ou5dCuBi!3lPo0ybyZEgWbP5k30YWpPbNerNKPxwzR2AFmklUasI90nRd6SImR!CJaDsQxMqlwtMG42!MunPcv");
      // partB becomes FaxApi.keyPrefix, placed just before the data value in AuthKeyTask's final
      // request.
      partB = new CipherString("t9ZjSMRXkGdnthUrtgutow1cMUc2xRO@6KhpIWETnL1UYhKNArJXydVD7PkvfpYTCqXfhacXqL@5pX0uCTvyev");
      partC = new CipherString("fr0CebM2mLCKdT6E5ak2r97N@4ToANyoZkHHA19sEFtGDx9fnL2ZiOuYjrwA5yP1Wm3Bl5Ei3IFdAhcKnKKm!u");
      partD = new CipherString("cQ09yOrEXTZmq4vm6hGt2jrRuOVCh!zV6N0V6QLmQZgd3WIXM83pLkb8STJBHlzChouN3q0IKSJKTZsNm2nUD1");
      partE = new CipherString("h4L47d1VmoL01AjHyOAkPq8vPdG1LKUo1UicIpBEdKHVCPIIbc02fOaO0RiB3aAsZO4fTxmVKYvqwAlYCVSCEv");
      partF = new CipherString("iyKnvtDy!qrGxo9w8hiGwK1YUfCtKCHco2cWdBmiZrd38IOWK4rE3qGZevvxEnd89ao8uuk9dE3Hrludt2dUev");
      partG = new CipherString("xTn5jyXbyJhs9B8T57NoGgyUZlwVPsewAo20Hste@XCajo1xGy69SkPMNyU53LMKhZPKAynIIO!oh@L453V88v");
      partH = new CipherString("13VQ6zKGxgE4kjFyPTwm3wcQU0q8ZKWTFV9uqWpVm9!fp@OJGquipadlCmjq!G33rB49Slh9TOL5uAPQWRfTCv");
      // partI becomes FaxApi.keyUrl, which the device ID follows in AuthKeyTask's first two
      // requests.
      partI = new CipherString("jv44a8PeekT0NDejlK6ZurKT5vXIN4lhq49MqHVUsVT5umnlt2w!DdmYyubcfEX7J35W1AUuRA39lM5fnhjrSD");
      // partJ becomes FaxApi.authRequestUrl, the endpoint whose reply supplies the data value.
      partJ = new CipherString("khyRkekiAgJbhlVRP3ColNV!QJII0uYFfdIyNcBqrDx@OXoh0uGFzDwkYymgooVd0qEAmkBSKX1lULCHN4@lAv");
      // partK becomes FaxApi.authUrl, the endpoint whose reply carries the key.
      partK = new CipherString("a4SaLtZ1WPbobCZdv1w6sTBH9S6E92LoRVxZJCvy6dbVxEuI!4umKothsN5lsz2LQSmcfrUnWaALUe@XPOACq1");
      partL = new CipherString("k!uC8aBfda1WC5S8B@2l4a@xYacA2uimBeentjuylsOrFxofciEQacg243n76ASfc2HMb@AMt4Wl7LTxV73eV1");
      partM = new CipherString("t5IfZnNmrYVbn3@0LANOV8BSJL4u0Z4OvmyywiMlJeLRetoP5uTSlINxU!qj5fPT7hnyxazVlwfH19puLbthkv");
      partN = new CipherString("8UBl1RgdqgeRD@96SG@d2Qlu@jaNae33Gv8wutBZzXbnta2LpxHxgUMzWWoOVb@bSG41Ril58BXtGToCc1pUM1");
      partO = new CipherString("pMStWAIB0lwPn4pjji4zVJMjXe!@5W5tU2Itk1Oz@QMLmBRjy0NwvEdSUk5VZXpPdRsEYFHZD8iGMfS0FA3gLD");
      // partP becomes FaxApi.tailUrl, which the stored AuthKey follows in buildAuthQuery.
      partP = new CipherString("r43g3IJ4j29BRVKUCYr8BduDBvCaVQHu1eo7QYw9CUWLYtU6c!4nZ7Tboc!!MAxXGQruV!aUGRChmf@if@5VW1");
      // partQ becomes FaxApi.deviceUrl, which opens buildAuthQuery before the mobile number.
      partQ = new CipherString("m9fCZIDS@2hBLXnCvUrijkvhcSY0J9249VkQTyHu4wZYco8hblAtIsKE6V1BVFWu1wQZTkoln0VKTroxbnGJrD");
      // partR becomes FaxApi.versionUrl, which precedes the "050xNo" value in buildAuthQuery.
      partR = new CipherString("qyDDsJQXVTEd!dsF!zlUio9kN8VtFL@NY4AnKyQQLzrBnW3K4y@hENhv1XOvM3kOTZ7Wh54CXhEypDzPc@Hu71");
      partS = new CipherString("8eYL1iWJDOsr8UANzsUtE4S4u3tAFxVhAWxnI8aswRFfwoGTUAAOoFfMJQ4elZAYUV!rXssWbrM@9@eowuS2tv");
      partT = new CipherString("wcauJBuz@!Rk@rDMMvptqCY5POqoRTZz8n7p2p3eTai7mg41IBMl3Cba36wkt4FaSSgqpJ1mHQ2Oue05eWe4!v");
      // partU becomes FaxApi.timestampUrl, which precedes the current time in both list fetches.
      partU = new CipherString("w3xxvL4ytpI1dBN!NKTvpvfCm7Y7MoUm2ABoOEyloqycTXmWcF7Qn6Wl2wMECEfGQCqz9l@hI8ec!BJZIFvoEv");
   }
}
