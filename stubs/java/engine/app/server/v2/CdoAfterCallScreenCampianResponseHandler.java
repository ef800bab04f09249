// Stand-in for the maker's ads library (not served): holds the after-call campaign list it is given.
package engine.app.server.v2;

import java.util.ArrayList;

public class CdoAfterCallScreenCampianResponseHandler {
    private static CdoAfterCallScreenCampianResponseHandler instance;
    private ArrayList<Campaign> campaigns;

    public static synchronized CdoAfterCallScreenCampianResponseHandler getInstance() {
        if (instance == null) instance = new CdoAfterCallScreenCampianResponseHandler();
        return instance;
    }

    public void setCdoAfterCallScreenCampianListResponse(ArrayList<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public ArrayList<Campaign> getCdoAfterCallScreenCampianListResponse() {
        return campaigns;
    }
}
