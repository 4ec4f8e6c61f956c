package norlator.mobile.wub.de.apothekeelixier.ui.cache.fragment

/**
 * Marks a fragment that is kept while the user moves between screens, so it does not count as a
 * screen to restore.
 */
interface CachedFragment
