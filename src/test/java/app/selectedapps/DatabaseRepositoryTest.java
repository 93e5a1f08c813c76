package app.selectedapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The repository over AppsDatabase as the app builds it: the application initializes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRepositoryTest {
    private DatabaseRepository repository;
    private LifecycleRegistry registry;
    private final LifecycleOwner owner = () -> registry;

    @Before
    public void setUp() {
        registry = LifecycleRegistry.createUnsafe(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        repository = new DatabaseRepository(registry);
    }

    static SelectedApp app(String name, String pkg, int active) {
        SelectedApp app = new SelectedApp();
        app.setAppName(name);
        app.setAppPackage(pkg);
        app.setIsActive(active);
        return app;
    }

    /** Writes run on a background scope; waits until the check holds. */
    static void await(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 200 && !check.call(); i++) Thread.sleep(20);
        assertEquals(true, check.call());
    }

    @Test
    public void insertLookupUpdateDelete() throws Exception {
        repository.insertAppData(app("Zeta", "test.zeta", 1));
        repository.insertAppData(app("Alpha", "test.alpha", 1));
        repository.insertAppData(app("Mid", "test.mid", 0));
        for (String pkg : new String[] {"test.zeta", "test.alpha", "test.mid"}) {
            await(() -> repository.checkAppsSelected(pkg).blockingGet() != null);
        }

        // Lookup by package and active flag: an inactive app is not found as active.
        assertNull(repository.checkAppsIsActive("test.mid", 1).blockingGet());
        assertEquals("Zeta", repository.checkAppsIsActive("test.zeta", 1).blockingGet().getAppName());

        // Active list is ordered by name (other test classes may have left rows of their own).
        List<String> active = new ArrayList<>();
        for (SelectedApp app : repository.getAllActiveAppsApps(1).blockingGet()) {
            if (app.getAppPackage().startsWith("test.")) active.add(app.getAppName());
        }
        assertEquals(Arrays.asList("Alpha", "Zeta"), active);

        SelectedApp mid = repository.checkAppsSelected("test.mid").blockingGet();
        repository.updateActiveApp(mid.getAppId(), 1);
        await(() -> repository.checkAppsIsActive("test.mid", 1).blockingGet() != null);

        mid.setScrollingSpeed(7);
        mid.setIsActive(1);
        repository.updateAppsData(mid);
        await(() -> repository.checkAppsSelected("test.mid").blockingGet().getScrollingSpeed() == 7);

        repository.deleteAppsData(mid.getAppId());
        await(() -> repository.checkAppsSelected("test.mid").blockingGet() == null);
    }
}
