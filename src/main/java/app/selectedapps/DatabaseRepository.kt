/*
 * Gives access to the selected-apps table through a lazily created DAO. Reads are wrapped as
 * RxJava Maybe or Single values built with coroutine builders. Writes are launched in the
 * lifecycle's coroutine scope on the IO dispatcher, so pending writes are cancelled once the
 * lifecycle is destroyed. The static context must be initialized before the first DAO use.
 */
package app.selectedapps

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.sm.autoscroll.database.AppsDatabase
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.rx2.rxSingle

@SuppressLint("StaticFieldLeak")
class DatabaseRepository(private val lifecycle: Lifecycle) {
    /**
     * Lazy, so appContext is read on the first call that uses dao, not when the repository is
     * constructed.
     */
    private val dao by lazy {
        AppsDatabase.getInstance(appContext).selectedAppDao()
    }

    companion object {
        // Must be set before the first database access.
        private var appContext: Context? = null
        fun initialize(context: Context) {
            appContext = context
        }
    }

    fun checkAppsIsActive(packageName: String, isActive: Int): Maybe<SelectedApp> {
        // rxMaybe completes empty when the DAO returns null and emits the row otherwise.
        return rxMaybe { dao.getByPackageAndActive(packageName, isActive) }
    }

    fun checkAppsSelected(packageName: String): Maybe<SelectedApp> {
        return rxMaybe { dao.getByPackage(packageName) }
    }

    fun deleteAppsData(id: Int) {
        // Returns immediately, and callers get no completion or error signal.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            dao.deleteById(id)
        }
    }

    fun getAllActiveApps(isActive: Int): Single<List<SelectedApp>> {
        // The Single emits the list, or errors if the DAO call throws.
        return rxSingle { dao.getActiveApps(isActive) }
    }

    fun insertAppData(tblSelectedApps: SelectedApp) {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            dao.insert(tblSelectedApps)
        }
    }


    fun updateActiveApp(id: Int, isActive: Int) {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            dao.setActive(id, isActive)
        }
    }

    fun updateAppsData(tblSelectedApps: SelectedApp) {
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            dao.update(tblSelectedApps)
        }
    }

}
