/*
 * Hook taking the application object, called from BaseApplication.onCreate.
 */
package app.di;

import com.tsehsrah.maxdrx.ApplicationLevel;

public interface AppInitializer {
    void initialize(ApplicationLevel app);
}
