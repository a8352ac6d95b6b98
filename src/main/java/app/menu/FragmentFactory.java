/*
 * Builds fragments by reflection from the stored class and rethrows any failure unchecked, such as
 * a class without a usable no-argument constructor or one that is not a Fragment.
 */
package app.menu;

import androidx.fragment.app.Fragment;

public class FragmentFactory {
    private final Class fragmentClass;

    public FragmentFactory(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Fragment createFragment() {
        try {
            return (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
