/*
 * Builds the dependency component through AppComponentFactory and checks that injection fills a
 * job's and a dialog fragment's fields with the very instances AppInjector holds. Private job
 * fields are read by reflection through field(); the fragment's settings field is read directly.
 * The final inject call has no assertion, so it only has to complete without throwing.
 */
package app.di;

import static org.junit.Assert.*;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.lorletec.LorleTecApp;
import de.lorletec.core.jobs.news.GetFeaturedNewsJob;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.ui.auth.fragment.RegisterDialogFragment;
import injection.AppComponentFactory;
import injection.AppInjector;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    /**
     * Looks up a field declared on the object's own class; getDeclaredField does not search
     * superclasses, so an inherited field would throw NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void factoryComponentInjectsJobFragmentAndApp() throws Exception {
        LorleTecApp app = (LorleTecApp) RuntimeEnvironment.getApplication();
        assertSame(app, AppInjector.context);
        AppComponent component = new AppComponentFactory().create(app, ProcessLifecycleOwner.get().getLifecycle(), app.getResources());
        component.inject(app);

        PoiSearchJob job = new PoiSearchJob(new PoiSearchJob.PoiSearchParams("gym"));
        component.inject(job);
        assertSame(AppInjector.poiService, field(job, "poiService"));
        assertSame(AppInjector.profileService, field(job, "profileService"));
        assertSame(AppInjector.theme, field(job, "configuration"));

        RegisterDialogFragment fragment = new RegisterDialogFragment();
        component.inject(fragment);
        assertSame(AppInjector.settings, fragment.settings);

        component.inject(new GetFeaturedNewsJob());
    }
}
