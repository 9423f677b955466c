package app.fax2;

//---------------------------------------------------------------------------
//	Custom country code dialog classes
//---------------------------------------------------------------------------

// container class for country name/country code/country flag file name
public final class CountryCode
{
	public String name;			// name of country
	/**
	 * Digits without "+", since DialogClickHandler compares them with "1" and "82" and adds the
	 * "+" itself.
	 */
	public String code;			// country code
	public String flagFile;		// flag file name
}
