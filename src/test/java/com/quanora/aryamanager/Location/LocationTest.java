/*
 * Tests the location screen, which lists staff with points for a chosen date and opens a map
 * screen for one member. It also tests that the map screen fetches a day past the first listed
 * month's length. The list opens on 2083 Poush 3 through the inherited openOnDate, and the map
 * screen's GoogleMap is captured with getMapAsync so its markers can be counted and read.
 */
package com.quanora.aryamanager.Location;

import static com.quanora.aryamanager.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.quanora.aryamanager.R;
import com.quanora.aryamanager.ServerTest;
import com.quanora.aryamanager.StandIn;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Staff with location points on a chosen date, and the map of one member's points. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends ServerTest {
    @Before
    public void openDashboard() {
        StandIn.dashboard();
    }

    @Test
    public void listsStaffWithPointsAndMapsOneMarkerPerPoint() {
        Activity_Location screen = openOnDate(Activity_Location.class, null, "GET staff/location/", 10, 8, 2);
        RecyclerView list = screen.findViewById(R.id.recycler_location);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The screen announces the date it fetches with a toast.
        assertEquals("Fetching Location for 2083-09-03", ShadowToast.getTextOfLatestToast());
        assertEquals("Ram Bahadur Thapa, Sita Sharma", text(row(list, 0), R.id.tv_name) + ", " + text(row(list, 1), R.id.tv_name));

        row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_LocationView.class.getName(), next.getComponent().getClassName());
        // The staff id, date and name extras are joined so one assertion checks all three.
        assertEquals("11 2083-09-03 Ram Bahadur Thapa", next.getIntExtra("staff_id", -1) + " "
                + next.getStringExtra("date") + " " + next.getStringExtra("name"));

        Activity_LocationView view = Robolectric.buildActivity(Activity_LocationView.class, next).setup().get();
        assertEquals("Ram Bahadur Thapa(2083-09-03)", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        // A one-element array lets the lambda hand out the map.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) view.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(m -> map[0] = m);
        // The screen fetches on opening and again when its map is ready, which drops the first
        // answer: the points are plotted once.
        waitFor(() -> map[0] != null && map[0].getMarkers().size() >= 3);
        // Half a second more lets a late second plot add markers before the exact list below is
        // checked.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        List<String> titles = map[0].getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
        // Each marker's title is its point's time, in the order plotted.
        assertEquals(List.of("2083-09-03 09:30:00", "2083-09-03 11:45:00", "2083-09-03 15:10:00"), titles);
    }

    @Test
    public void mapOpensOnADayPastTheLengthOfTheFirstListedMonth() {
        // Asar 2083 has 32 days, more than Baishakh's 31.
        Intent in = new Intent().putExtra("staff_id", 11).putExtra("date", "2083-03-32").putExtra("name", "Ram Bahadur Thapa");
        Robolectric.buildActivity(Activity_LocationView.class, in).setup();
        // The test passes once the map screen has sent this day-32 request at least once.
        waitFor(() -> requests("GET staff/location/2083-03-32/11 ") >= 1);
    }
}
