/*
 * Shows a static screen whose whole view is the fragment_about layout, with no views or listeners
 * added in code.
 */
package in.selvezo.www.ucnremote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false leaves the view detached, because the fragment manager adds the returned
        // view to container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

}
