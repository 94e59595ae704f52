package app.home

/**
 * A link to the home tab. It carries no data, so one instance serves every such link.
 */
object HomeDeepLink : DeepLink()
