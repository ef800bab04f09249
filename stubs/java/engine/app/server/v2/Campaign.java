// Stand-in for the maker's ads library (not served): one after-call campaign banner.
package engine.app.server.v2;

public class Campaign {
    public String image;
    public String redirect_to;
    public String redirect_type;
    public String click_url;
}
