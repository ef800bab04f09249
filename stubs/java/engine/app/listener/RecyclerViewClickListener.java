// Stand-in for the maker's library (not served): the click listener its plan lists call back.
package engine.app.listener;

import android.view.View;

public interface RecyclerViewClickListener {
    void onViewClicked(int position);

    void onViewClicked(View mView, int position);

    void onListItemClicked(View mView, String reDirectUrl);
}
