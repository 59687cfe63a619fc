package com.quanora.aryamanager.Location;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.StandIn;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Staff with location points on a chosen date, and the map of one member's points. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private StandIn server;

    @Before
    public void start() throws Exception {
        server = new StandIn();
        StandIn.dashboard();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Fetches begun (each shows a "Fetching" toast) that the stand-in has not answered yet. */
    private long unanswered() {
        return ShadowToast.shownToastCount() - server.log.stream().filter(l -> l.startsWith("GET staff/location/")).count();
    }

    private static String name(RecyclerView list, int i) {
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsStaffWithPointsAndMapsOneMarkerPerPoint() {
        Activity_Location screen = Robolectric.buildActivity(Activity_Location.class).setup().get();
        int[] spinners = {R.id.spinner_year, R.id.spinner_month, R.id.spinner_day}, pos = {10, 8, 2};
        waitFor(() -> unanswered() == 0);
        for (int i = 0; i < pos.length; i++) {
            ((Spinner) screen.findViewById(spinners[i])).setSelection(pos[i]);
            waitFor(() -> unanswered() == 0);
        }
        RecyclerView list = screen.findViewById(R.id.recycler_location);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Fetching Location for 2083-09-03", ShadowToast.getTextOfLatestToast());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Ram Bahadur Thapa, Sita Sharma", name(list, 0) + ", " + name(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_LocationView.class.getName(), next.getComponent().getClassName());
        assertEquals("11 2083-09-03 Ram Bahadur Thapa", next.getIntExtra("staff_id", -1) + " "
                + next.getStringExtra("date") + " " + next.getStringExtra("name"));

        Activity_LocationView view = Robolectric.buildActivity(Activity_LocationView.class, next).setup().get();
        assertEquals("Ram Bahadur Thapa(2083-09-03)", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) view.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(m -> map[0] = m);
        // The screen fetches once on opening and once more when its map is ready; both answers
        // plot the same points.
        waitFor(() -> map[0] != null && server.log.stream().filter(l -> l.startsWith("GET staff/location/2083-09-03/11")).count() == 2
                && map[0].getMarkers().size() >= 3);
        List<String> titles = map[0].getMarkers().stream().map(Marker::getTitle).distinct().collect(Collectors.toList());
        assertEquals(List.of("2083-09-03 09:30:00", "2083-09-03 11:45:00", "2083-09-03 15:10:00"), titles);
    }
}
