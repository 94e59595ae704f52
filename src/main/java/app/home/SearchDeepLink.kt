package app.home

/**
 * A link to the search tab. It carries no data, so one instance serves every such link.
 */
object SearchDeepLink : DeepLink()
