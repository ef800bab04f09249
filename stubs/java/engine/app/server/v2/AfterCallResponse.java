// Stand-in for the maker's ads library (not served): the after-call part of its server response.
package engine.app.server.v2;

import java.util.ArrayList;

public class AfterCallResponse {
    public String after_call;
    public ArrayList<Campaign> campaigns;
}
