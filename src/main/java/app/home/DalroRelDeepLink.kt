package app.home

/**
 * A link to the taste-profile flow. It carries no data, so one instance serves every such link.
 */
object DalroRelDeepLink : DeepLink()
