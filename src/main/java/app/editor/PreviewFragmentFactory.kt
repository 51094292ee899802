/*
 * Builds the four editor fragments through their no-argument constructors when the requested class
 * name matches exactly, and leaves every other name to the default FragmentFactory.
 */
package app.editor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

internal class PreviewFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            HeadsUpFragment::class.java.name -> HeadsUpFragment()
            ImagePreviewFragment::class.java.name -> ImagePreviewFragment()
            ImageSelectFragment::class.java.name -> ImageSelectFragment()
            ToolsFragment::class.java.name -> ToolsFragment()
            else -> super.instantiate(classLoader, className)
        }
    }
}
