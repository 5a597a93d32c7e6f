/*
 * Holds shared string constants, including the preference key that IncomeGenerator reads to decide
 * whether ads are removed.
 */
package zalbezo.incomegenerator.manager;

public class Constant {

    public static String REMOVE_ADS = "remove_ads";
    public static final String REMOVE_ADS_PRODUCT_ID = "zalbezo.imagetopdf.remove_ads";
    public static final String PLAY_LICENSE_KEY = "YOUR_PLAY_LICENSE_KEY";
}
