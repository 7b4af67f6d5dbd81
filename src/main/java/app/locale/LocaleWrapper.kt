/*
 * Wraps a locale so that equality, hashing and printing all use the language tag of its
 * javaLocale. Two wrappers are equal exactly when their tags match, which keeps hashCode
 * consistent with equals.
 */
package app.locale

internal class LocaleWrapper(
    internal val locale: Celestial
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleWrapper) {
            return false
        }
        return this === other || this.locale.javaLocale.toLanguageTag() == other.locale.javaLocale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return this.locale.javaLocale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return this.locale.javaLocale.toLanguageTag()
    }
}
