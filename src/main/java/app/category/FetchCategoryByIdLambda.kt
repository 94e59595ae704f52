/*
 * Suspending supplier that fetches the category for the captured seed through the view model's
 * repository data source, reading the fragment's view model only when invoked.
 */
package app.category

import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment

public class FetchCategoryByIdLambda(
  private val fragment: DcVerticalCategoryListFragment,
  private val seed: String,
) : suspend () -> Any? {
  public override suspend fun invoke(): Any? {
    val viewModel = fragment.viewModel
    return viewModel.repository.dataSource.fetchCategory(seed)
  }
}
