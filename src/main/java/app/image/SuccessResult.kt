package app.image

import android.graphics.drawable.Drawable
import app.cache.CacheKey
import app.drawable.DataSource

/**
 * A [ImageResult] subclass that represents a successful operation.
 *
 * @param drawable The resulting [Drawable].
 * @param request The original [ImageRequest].
 * @param dataSource The data source that the result was loaded from.
 * @param memoryCacheKey The memory cache key of the result, if any.
 * @param diskCacheKey The disk cache key of the result, if any.
 * @param isSampled True if the image was loaded into memory at a sampled size.
 * @param isPlaceholderCached True if the placeholder image is cached in the memory cache.
 */
class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: CacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult() {

    /**
     * Equality covers every constructor field, so two results for the same request differ if only
     * a cache key or a flag differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Combines the same fields as equals, with 31 as the multiplier; a null cache key contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
