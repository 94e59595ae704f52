/*
 * Suspending supplier that fetches state through the view model's repository data source, reading
 * the fragment's view model only when invoked, not at construction.
 */
package app.category

import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment

public class FetchCategoryStateLambda(
  private val fragment: DcVerticalCategoryListFragment,
) : suspend () -> Any? {
  public override suspend fun invoke(): Any? {
    val viewModel = fragment.viewModel
    return viewModel.repository.dataSource.fetchState()
  }
}
