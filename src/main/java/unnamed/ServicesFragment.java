/*
 * Full-screen grid of service items. newInstance packs the items into the fragment arguments as a
 * parcelable list, and onCreate reads them back, so the list survives the fragment being
 * recreated. The header view moves with the list's scroll, a tap on it acts like the back button,
 * and the fragment slides in from and out to the right edge across the screen width.
 */
package unnamed;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.searchplugin.morda.informers.services.ServiceItem;

public class ServicesFragment extends Fragment {
    /**
     * The key is prefixed with the class name so it cannot clash with other keys in the arguments
     * bundle.
     */
    private final static String SERVICES_KEY = ServicesFragment.class.getName() + "/key:services";

    private List<ServiceItem> services;

    public static Fragment newInstance(final Collection<ServiceItem> services) {
        final Bundle args = new Bundle();
        final ServicesFragment fragment = new ServicesFragment();
        // Copies into an ArrayList, which the bundle needs; a null collection throws here.
        args.putParcelableArrayList(SERVICES_KEY, new ArrayList<>(services));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance set; a fragment created another way has none, and
        // this line would throw.
        services = getArguments().getParcelableArrayList(SERVICES_KEY);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_services, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View topView = view.findViewById(R.id.topView);

        RecyclerView servicesView = (RecyclerView) view.findViewById(R.id.servicesList);
        // Three columns per row.
        servicesView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        servicesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Moves the header up by each scroll delta, for example dy 30 shifts it 30 pixels
                // up, so it scrolls away with the list.
                topView.setTranslationY(topView.getTranslationY() - dy);
            }
        });
        servicesView.setAdapter(new CommonAdapter<>(services));

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Uses the activity's back handling, which pops this fragment like the back key.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final float width = size.x;
        // Example: on a 1080-pixel-wide screen entering runs x from 1080 to 0 and leaving from 0
        // to 1080, for the duration set in resources.
        final Animation animation = enter ?
                new TranslateAnimation(width, 0, 0, 0) :
                new TranslateAnimation(0, width, 0, 0);
        animation.setDuration(getResources().getInteger(R.integer.animation_duration));
        return animation;
    }
}
