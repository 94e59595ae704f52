package app.home

/**
 * A link to the user's finished-books history. It carries no data, so one instance serves every such link.
 */
object MyHistoryDeepLink : DeepLink()
