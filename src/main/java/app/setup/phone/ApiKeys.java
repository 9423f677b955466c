/*
 * Holds six encoded key constants as CipherString objects that are built once, when the class is
 * first loaded. ViewUtils reads them through its own static fields, and fetchNumber decrypts
 * senaryKey and puts it between the server URL and the query parameters.
 */
package app.setup.phone;

import app.secrets.CipherString;

/**
 * Encoded constants
 */
public abstract class ApiKeys {
    public static final CipherString primaryKey = new CipherString("5LQEfNHkHHJrSOP3mIz@6Zo0Xa@grgEDVXhG4ofck284Quh0Nm!d38gctI1t@ax!N3G9IASBCPuvcD1C@jZQn1");

    public static final CipherString secondaryKey = new CipherString("k3uhFY2AOgxXj4tjlrEAwDxDY2kHyWp8hs6ZgNfRmMmST0ycRKmTn!SZewVeE8raoqaACPY5uJ9AZHPeOhaELu");

    public static final CipherString tertiaryKey = new CipherString("gMN22lAj0SwaWJhrBBIgSOw71cYbZ@oRCn6cm3RCVJd98Htl4KaazFidRgPSTWxII8E3VDfKMkrnFOVNhC7o21");

    public static final CipherString quaternaryKey = new CipherString("jR4GDy3JVTU6ftLBSC2oNu0SnFguZjRDBEOGy019M0nv0ZV3RF6eO8ovhqbgQKiBpsAI3S9gWKOGfpRhr8OM6v");

    public static final CipherString quinaryKey = new CipherString("gWiqOe45UP4b1o@Cxbwc6IhzA688C7dcELeoBAXxq9i68pMPwhzYzL3eY6iMnwDSjroO4SBc9dTKZUPgw2TC9D");

    /**
     * The number lookup in ViewUtils.fetchNumber reads this constant through numberLookupKey.
     */
    public static final CipherString senaryKey = new CipherString("fY6XLeddItAPBLelZTUpq8NpzTd2fjQstA48XZwju0xSpRxrjjV1Ig5HTZ7qx8Gh3yGbSp3GBIv3VxRm7bAF@D");
}
