package adconfig;

import app.secrets.CipherString;

/**
 * Each constant holds ciphertext and gives text only through decrypt() where it is used. Replacing
 * a value changes what every caller receives.
 */
public abstract class StringTable {

    public static final CipherString keyA = new CipherString("w8ucUbacJQAdAWzieFReNloi3rqMxxZa553Jn4ngQWrEUcQIg048WoWsqvatPn9Lm3YKPEBawfv7DX7QXO3JQ1");
    public static final CipherString keyB = new CipherString("1jk5lpH1yEGtWtH0D37zw8CBKCAvRuOqm1z4NA54EB1QCZHdFeroAFltaw1D!qZa4@@D!RrZJG57TNxKcLf0Xu");
    public static final CipherString keyC = new CipherString("4XDSeE2EZvkIx4APeRmROnKhGY3Oy1ztx4HH0fIteRuMU4hjWmq@7RpIWTt6P2ia9xoz63hOjj9bbfSPOYCpY1");
    public static final CipherString keyD = new CipherString("w@Hcv29PQNR9sMAioe26nIEq2LadLFPrZ1owrMKCSkYmqKQOpBytSqu!jPF5ZucmiqBRxsceqMCkmjcDmvmqHD");
    public static final CipherString keyE = new CipherString("clu6Jb9jdPHr01EMFX@YTi81EFMmevi0YYdtygspJP8dycSSXG0Pw7c55IVLJ9tugZ!DTKoFdTNdk7XDxUZYwv");
    public static final CipherString keyF = new CipherString("4tMDUxMj3AtsorCcXcRzuK@QNUhg!332xdexpOkLRcn2yWSrkk9m9Rv920HrCdpfiNzVP5@4vUqH3LdPPBZsru");
    public static final CipherString keyG = new CipherString("klx8OHP09!dcR9DLy9GhQ!JbdvYn5L1E9YG6VOWDwc84MCWD42KgPt9s7jnBG097op9AsF8rLvGPofbAD4qEoD");
    public static final CipherString keyH = new CipherString("yyFOzJo8nWGOrJVQ6kG8h9Bu@X3Yc0FEkUPgOLGvQ3wVhxKZTRWqLCF9Kk8hVG15rY5gWEOiVmSkp!ebATcfL1");
    public static final CipherString keyI = new CipherString("qNoMth6jGM5uslY5WDC2PLkx8ru8m6q0uZ9AFdiapEaGUn8sCPjhB9io6UYfT@5bvAXMzcEPqeFKYcCRAMe6Cv");
    public static final CipherString keyJ = new CipherString("3pdcK!ugxSkkkmLIOsvxjqCFVFDIAMTo3sIJ9ZyRBWiLBicdZnhWoCcR9DXUbY9mEPqU2I2FxewSLWENplIsIu");
    public static final CipherString keyK = new CipherString("0ti0dhTrk5Pk9AjIOBUeOW7pc@2QGtqmzULKag6jG7rCcMu0SDqdbFP6nEhznJKTEGO@0Ko0Tv343n1OA!QiPD");
    public static final CipherString keyL = new CipherString("r@dLj6X7EC!F4SsAD9cVbekUfxlb!1!JTi8A9U29PPgjgmQNyGyYJUlVRWjbEncPVYzmEo!moz5sjlcJOiI7!D");
    public static final CipherString keyM = new CipherString("8hQu@vYhsrGaVgjd!TixUtMsjeRdn4Tl9HQ4gHmw0j!Djlawu2J1!rQMi09JzazWba8cAH2BN5pMIGbFPUOx2u");
    public static final CipherString keyN = new CipherString("ccm9xfZjDH0qP6Otsn5U@XhHJW1cWqcRPZDOIKV96TA4isVuncAEFt!nixPBxMhmzhOaHV!JRAaW7JZLmkJ3xD");
    public static final CipherString keyO = new CipherString("7i8nU9NQjSubjTRzdLAfMpma9j9dhuC3gzIDXYfJ4Y8n9uDbXx9ts1TtS8!9AaUzWt3WsbwG8XM@ytB8YV2mW1");
    public static final CipherString keyP = new CipherString("knR6a0KsCtciA12LenZJQ3YN6A7GkSzizVSQGmi7cjvuOduFb4mgEJ!TfJ60mUYFFFm17ZybhFNypMEPmXudVv");
    public static final CipherString keyQ = new CipherString("3vu!MGKmi42Up3!P4zGdb@x8yYB6!UukWQlb4fONRbjtYKQ3OELb!pYaP0HJJNiTyMdS3nssVvKs3@dyRA!vx1");
    public static final CipherString keyR = new CipherString("z63V0A9ONOB!0BGdLJBNHXD8SApc8fpRB6VXB9RDIV0!S@q@WWrv1iFiY4CE3FYbQe9NYCB9i3ogJO44Zoeja1");
    /**
     * buildSignature decrypts this as the prefix for its per-entry check; entries for which the
     * check returns non-zero are skipped.
     */
    public static final CipherString keyS = new CipherString("a49qEy2F5WPdAqv1DFVsySeZXN@4PrFms@wh@1OHRTRWR1sxIXrBTRASzGUXrWYrF6G6F1BlaaDaAUr@ZPnnZD");
    public static final CipherString keyT = new CipherString("zMSj4JpNxhk1iqmvM4D8RUpFeEsoPqKeqdJkIeWB2FgOJCVtcy9nxNdihrewEhmq!6lIc7XZdyaOpHDy37suF1");
    public static final CipherString keyU = new CipherString("jrlVdOR!nc7zDpS2JpaAJmH2Lf24MNzBXQEA1g9CrkmesIfTFz0udVQvLb5OJ8Vbqx!WJgDn@idNwOmRge!Gvu");
    public static final CipherString keyV = new CipherString("4lNfHEs@5r@o3IiP6GuUsYwOh1ZLrvT3DZ1QRqnpmauN3yLCQUXT7UXORupdv8ufpO4973u07qI0bYNYvZ7VI1");
    public static final CipherString keyW = new CipherString("oae0lnAqACdMknh5STmE5JXunEKm5Z7pzLXb@9X77crsloB0qH8ioKLR0VTqaiBTRSauz8X8THPRr7oZhmUb0v");
    /**
     * buildSignature decrypts keyX, keyW, keyV and keyO through keyR, in that order, before
     * reading any archive entry.
     */
    public static final CipherString keyX = new CipherString("kxNe@15QVEtQJuKBiVr7s0Pqf7ALnUBqPwUUhG6UmNcIV0a2cKRZ3kYkpbQrdVe7QLbkbfdSTIWrgZ@!FXzeJD");
    public static final CipherString keyY = new CipherString("1!HTHIG9ty5cl8EWhg9IzVcx8Adb3kMC3k7B3N7v7q@iiUlKfjN450X8wd!Up9Ws8qbOf2xEt37IuAsxYbkowv");
    public static final CipherString keyZ = new CipherString("tTxauRUFpb3FT8J!x5FlGJGudTimbTJAVWTDYuowtsiyEG2!0TXNjz3aNoXVuZ0Qw261x0RdBcbyQpgeFfTVLD");
    public static final CipherString keyAA = new CipherString("x5Tgs27K74fcIeD1N1HQAy6VV@gabdRK@jqn8Dp5do847vA5qfKJFm2jA4o6JAwnXx@h8ByJGRShcnv1Qk7Xeu");
    public static final CipherString keyAB = new CipherString("n2G9cltxo8G8fXCkfmvk3ZJGoVZC5i8z!3soHm74OGnmMYqXSP3BWGiKWDdR!t81McKkcbGybiL35l!02i!9@1");
    public static final CipherString keyAC = new CipherString("7dB1XMZmo5cjqpVJgaEJY6Zf4F45Yplmfs992u1p96wS9o7oXapDPgjE8sEJVBcOGWSS@wuSp22Qyj1TdEa3hv");
    public static final CipherString keyAD = new CipherString("vAMw9wIvT4k9fnVw1xnz9jcLkgKIdC4zsrSJhqSlwxaXyp7q3cUOTxy7sfBodc6sOJGKh8M4FEtmzXalsxylTv");
    public static final CipherString keyAE = new CipherString("qAIgcLNyxhBrz0YBzf92!U@0fQ7rMmEqV6dDWMI@nVeT1@xBGmgQ3dTZgZ7T1wxhaZLd@Qh8ZqRuvcLoMi4K9D");
    public static final CipherString keyAF = new CipherString("yCQ8ocI6vZolB1Yxvpu@3f@bw40KP@bjWt5bSCAh!7krBANLiOex1VepJsN5lLRVe0AfPnZLGNOPgEKoqaZhe1");
    /**
     * readAssetText decrypts this as the asset file name; if that asset cannot be opened, the
     * method returns an empty string.
     */
    public static final CipherString keyAG = new CipherString("slfl1Avw7IVkASS7GMX@rB!l4pJq0tLLWLL0!PX7Sc1da!rXTcCaskTQ!v!YMQPJR!XpwyxDYHQSlijE5f3eA1");
}
