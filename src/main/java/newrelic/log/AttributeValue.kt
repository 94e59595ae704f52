/*
 * Boxes an Int, Long, Float or String as an untyped value; with no argument it holds true.
 */
package newrelic.log

class AttributeValue {
  val value: Any
  constructor(value: Int) {
    this.value = value
  }
  constructor(value: Long) {
    this.value = value
  }
  constructor(value: Float) {
    this.value = value
  }
  constructor(value: String) {
    this.value = value
  }
  constructor() {
    this.value = true
  }
}
