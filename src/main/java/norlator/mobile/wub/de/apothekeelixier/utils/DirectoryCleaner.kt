package norlator.mobile.wub.de.apothekeelixier.utils

import java.io.File

class DirectoryCleaner {
    companion object {
        /**
         * Returns false for a missing path or a plain file; neither is deleted.
         */
        fun deleteDirectory(f: File): Boolean = f.run {
            if (exists() && isDirectory) deleteRecursively() else false
        }
    }
}
