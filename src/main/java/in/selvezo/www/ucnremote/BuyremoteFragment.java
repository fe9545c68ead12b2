/*
 * Shows the buy-remote screen by inflating fragment_buyremote, with no state or logic of its own;
 * MainActivity puts it in fragment_container when the drawer's buy-remote item is picked.
 */
package in.selvezo.www.ucnremote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BuyremoteFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated without attaching it. The fragment manager adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_buyremote, container, false);
    }

}
