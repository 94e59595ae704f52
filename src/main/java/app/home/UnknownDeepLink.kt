package app.home

/**
 * A link that matches no known path, or whose id or token is missing. It carries no data, so one instance serves every such link.
 */
object UnknownDeepLink : DeepLink()
