package app.fax2;

/**
 * What the intent that opened the send screen asks of this send (automation and branding).
 */
public final class SendOptions {
   public static SendOptions instance;
   public int command;
   public String customerFlags;
   public String customerCode;
   public String customerName;
   public boolean hasCustomerIcon;
   public boolean hasCustomerSendIcon;
   public boolean onlyCamera;
   public boolean notStoreSent;
   public boolean notShowAd;

   public static SendOptions getInstance() {
      if (instance == null) {
         instance = new SendOptions();
      }
      return instance;
   }
}
