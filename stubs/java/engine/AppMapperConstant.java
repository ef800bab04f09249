// Stand-in for the maker's ads library (not served): the launch router's intent keys.
package engine;

public class AppMapperConstant {
    private static AppMapperConstant instance;

    public final String FULLADSTYPE = "full_ads_type";
    public final String Launch_FullAds = "Launch";

    public static synchronized AppMapperConstant getInstance() {
        if (instance == null) instance = new AppMapperConstant();
        return instance;
    }
}
