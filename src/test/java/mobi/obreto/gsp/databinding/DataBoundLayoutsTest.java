package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dallenor.core.entity.group.LiveRoomEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import mobi.obreto.gsp.DataBinderMapperImpl;
import mobi.obreto.gsp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataBoundLayoutsTest {

    /** A FragmentActivity's inflater, as the screens use: some layouts hold <fragment> tags. */
    private static LayoutInflater newActivityInflater() {
        return Robolectric.buildActivity(AppCompatActivity.class).create().get().getLayoutInflater();
    }

    /**
     * Each layout the mapper lists inflates through DataBindingUtil into its own binding class, and
     * every view field and included binding of that class holds a view of the inflated tree.
     */
    @Test
    public void everyMappedLayoutGetsItsBindingWithEveryFieldSet() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int layouts = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            if (mapper.getLayoutId("layout/" + name + "_0") == 0) {
                continue;
            }
            // A new activity each time, so that two layouts' fragments with the same id never meet.
            LayoutInflater inflater = newActivityInflater();
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null),
                    new FrameLayout(inflater.getContext()), false);
            assertNotNull(name, binding);
            assertEquals(name, className(name) + "Impl", binding.getClass().getSimpleName());
            binding.executePendingBindings();
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (!Modifier.isPublic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(binding);
                String where = name + "." + field.getName();
                assertNotNull(where, value);
                View view = value instanceof ViewDataBinding ? ((ViewDataBinding) value).getRoot() : (View) value;
                assertTrue(where, isIn(view, binding.getRoot()));
            }
            layouts++;
        }
        assertEquals(91, layouts);
    }

    /**
     * A screen's content set through DataBindingUtil gets its binding; a variable set on it is
     * applied on the main looper, to its own views and to the binding of its included layout.
     */
    @Test
    public void aVariableReachesTheViewsWhenTheMainLooperRuns() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        ActivityLiveCommunityDetailBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_live_community_detail);
        LiveRoomEntity room = new LiveRoomEntity();
        room.name = "Lisbon";
        room.description = "Talk about Lisbon";
        binding.setGroup(room);
        assertTrue(binding.hasPendingBindings());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lisbon", binding.toolbarLayout.getTitle().toString());
        assertEquals("Lisbon", binding.detailContent.name.getText().toString());
        assertEquals("Talk about Lisbon", binding.detailContent.description.getText().toString());
    }

    private static String className(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }

    private static boolean isIn(View view, View root) {
        for (ViewParent parent = view.getParent(); view != root; parent = view.getParent()) {
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
        }
        return true;
    }
}
