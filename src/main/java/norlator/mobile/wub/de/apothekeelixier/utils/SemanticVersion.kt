/*
 * Models a semantic version with numeric major, minor and patch parts plus optional pre-release
 * and build metadata. The constructor rejects negative numbers and identifier strings that fail
 * the dotted pattern, and parse builds instances from text. Ordering compares the numbers, then
 * the pre-release identifiers, and ignores build metadata. In contrast, equals and hashCode
 * include every field, so versions that differ only in metadata compare as 0 yet are not equal.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

class SemanticVersion @JvmOverloads constructor(val major: Int = 0, val minor: Int = 0, val patch: Int = 0, val preRelease: String? = null, val buildMetadata: String? = null): Comparable<SemanticVersion> {

    /**
     * Zero is accepted for each number; only values below 0 throw.
     */
    init {
        if (major < 0) {
            throw IllegalArgumentException("Major version must be a positive number")
        }

        if (minor < 0) {
            throw IllegalArgumentException("Minor version must be a positive number")
        }

        if (patch < 0) {
            throw IllegalArgumentException("Patch version must be a positive number")
        }

        // Each part must be one or more dot-separated non-empty identifiers, so a leading,
        // trailing or doubled dot throws.
        if (preRelease != null && !"[\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*".toRegex().matches(preRelease)) {
            throw IllegalArgumentException("Pre-release version is not valid")
        }

        if (buildMetadata != null && !"[\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*".toRegex().matches(buildMetadata)) {
            throw IllegalArgumentException("Build metadata is not valid")
        }
    }

    companion object VersionParser {

        /**
         * Every number group and every dot is optional, so "1.2" yields 1.2.0, and "1.2.3-rc.1+b5"
         * gives pre-release "rc.1" and metadata "b5".
         */
        private const val VERSION_PATTERN: String = "(0|[1-9]\\d*)?(?:\\.)?(0|[1-9]\\d*)?(?:\\.)?(0|[1-9]\\d*)?(?:-([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?(?:\\+([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?"

        private val VERSION_REGEX: Regex = VERSION_PATTERN.toRegex()

        @JvmStatic
        fun parse(version: String): SemanticVersion = VERSION_REGEX.matchEntire(version)?.groupValues?.let {
            SemanticVersion(
                if (it[1].isEmpty()) 0 else it[1].toInt(),
                if (it[2].isEmpty()) 0 else it[2].toInt(),
                if (it[3].isEmpty()) 0 else it[3].toInt(),
                if (it[4].isEmpty()) null else it[4],
                if (it[5].isEmpty()) null else it[5]
            )
        } ?: throw IllegalArgumentException("Invalid version string [$version]")
    }

    private fun isNumeric(input: String): Boolean = """\d+""".toRegex().matches(input)

    /**
     * Fields are compared in order major, minor, patch, and the first difference decides, e.g.
     * 1.10.0 > 1.9.5 because 10 > 9 numerically.
     */
    override fun compareTo(other: SemanticVersion): Int {
        // major
        if (this.major > other.major) {
            return 1
        } else if (this.major < other.major) {
            return -1
        }

        // minor
        if (this.minor > other.minor) {
            return 1
        } else if (this.minor < other.minor) {
            return -1
        }

        // patch
        if (this.patch > other.patch) {
            return 1
        } else if (this.patch < other.patch) {
            return -1
        }

        // pre-release
        if (this.preRelease == null && other.preRelease == null) {
            return 0
        } else if (this.preRelease != null && other.preRelease == null) {
            return -1
        } else if (this.preRelease == null && other.preRelease != null) {
            return 1
        } else {
            var i = 0
            val ids1 = (this.preRelease ?: "").split(".")
            val ids2 = (other.preRelease ?: "").split(".")
            // Identifiers are compared pairwise up to the last index of the shorter list.
            var endingIndex = minOf(ids1.size, ids2.size) - 1

            while (i <= endingIndex) {
                val id1 = ids1[i]
                val id2 = ids2[i]

                if (id1 == id2) {
                    if (i == endingIndex) {
                        break
                    }
                    i++
                    continue
                }

                val id1IsNumeric = isNumeric(id1)
                val id2IsNumeric = isNumeric(id2)

                // Numeric identifiers rank below alphanumeric ones and compare as integers (2 <
                // 10); other pairs compare lexically by String.compareTo.
                if (id1IsNumeric && !id2IsNumeric) {
                    return -1
                } else if (!id1IsNumeric && id2IsNumeric) {
                    return 1
                } else if (!id1IsNumeric && !id2IsNumeric) {
                    if (id1.compareTo(id2) > 0) {
                        return 1
                    } else if (id1.compareTo(id2) < 0) {
                        return -1
                    }
                } else  {
                    val int1 = id1.toInt()
                    val int2 = id2.toInt()
                    if (int1 > int2) {
                        return 1
                    } else if (int1 < int2) {
                        return -1
                    }
                }
                i++
            }

            // If all shared identifiers match, the longer list ranks higher. For alpha vs alpha.1,
            // endingIndex is 0 and the loop breaks; ids1 has 1 entry and ids2 has 2, giving -1.
            return when {
                ids1.size == endingIndex + 1 && ids2.size > endingIndex + 1 -> -1
                ids1.size > endingIndex + 1 && ids2.size == endingIndex + 1 -> 1
                else -> 0
            }
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is SemanticVersion -> this.major == other.major
                && this.minor == other.minor
                && this.patch == other.patch
                && this.preRelease == other.preRelease
                && this.buildMetadata == other.buildMetadata
        else -> false
    }

    /**
     * Combines the same fields that equals checks, so equal versions get equal hashes.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        result = 31 * result + (preRelease?.hashCode() ?: 0)
        result = 31 * result + (buildMetadata?.hashCode() ?: 0)
        return result
    }

    /**
     * Always prints all three numbers, so parse("2") prints as 2.0.0; the - and + parts appear
     * only when set.
     */
    override fun toString(): String = StringBuilder().apply {
        append("$major.$minor.$patch")
        preRelease?.let {
            append('-')
            append(it)
        }
        buildMetadata?.let {
            append('+')
            append(it)
        }
    }.toString()

}
