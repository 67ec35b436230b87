package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import attrs.AttrReader
import attrs.ComplexColor
import org.xmlpull.v1.XmlPullParser

/**
 * Wraps a [XmlPullParser] for easier attribute parsing in AVGs, keeping track of the
 * changing configurations of every [TypedArray] read through it.
 */
internal class VectorAttributes(private val xmlParser: XmlPullParser, config: Int = 0) {
  /**
   * Starts from the constructor value and is only ever widened by or-ing, so flags are never
   * cleared.
   */
  private var _config: Int = config

  /** The result of or'ing together the changing configurations in this instance. */
  val config: Int
    get() = _config

  /**
   * Wraps and inflates a [TypedArray] for this parser.
   *
   * @param resources The resources to inflate attributes for.
   * @param theme The theme to resolve the attributes against.
   * @param set The attribute set to detect styling attributes within.
   * @param attributeIds The ids of the attributes you want to load.
   *
   * @see [Resources.obtainAttributes]
   */
  fun obtainAttributes(
    resources: Resources,
    theme: Resources.Theme?,
    set: AttributeSet,
    attributeIds: IntArray,
  ): TypedArray = AttrReader.obtainAttributes(resources, theme, set, attributeIds).also { addConfig(it.changingConfigurations) }

  /**
   * Retrieves a float attribute value from the parser if present.
   *
   * @param typedArray The [TypedArray] produced from [obtainAttributes].
   * @param name Used to determine if you left this attribute blank, in which case [defValue]
   *   will be returned.
   * @param index The index within [attributeIds] provided to [obtainAttributes] that
   *   corresponds to this attribute.
   * @param defValue The default value to return in the case that it is not set.
   *
   * @see [TypedArray.getFloat]
   */
  fun readFloat(
    typedArray: TypedArray,
    name: String,
    index: Int,
    defValue: Float,
  ): Float = AttrReader.namedFloat(typedArray, xmlParser, name, index, defValue).also {
    // After every read, the array's changing configurations are or-ed in, so config covers every
    // array read through this wrapper.
    addConfig(typedArray.changingConfigurations)
  }

  /**
   * Retrieves a string attribute value from the parser if present.
   *
   * @param typedArray The [TypedArray] produced from [obtainAttributes].
   * @param index The index within [attributeIds] provided to [obtainAttributes] that
   *   corresponds to this attribute.
   */
  fun readString(
    typedArray: TypedArray,
    index: Int,
  ): String? = typedArray.getString(index).also {
    addConfig(typedArray.changingConfigurations)
  }

  /**
   * Reads an int through AttrReader with the same name and index pairing as readFloat, then
   * records the array's changing configurations.
   */
  fun readInt(
    typedArray: TypedArray,
    name: String,
    index: Int,
    defValue: Int,
  ): Int = AttrReader.namedInt(typedArray, xmlParser, name, index, defValue).also {
    addConfig(typedArray.changingConfigurations)
  }

  /**
   * Resolves the attribute to a ComplexColor, passing the theme through. defValue is a plain int
   * used as the fallback.
   */
  fun readBrush(
    typedArray: TypedArray,
    theme: Resources.Theme?,
    name: String,
    index: Int,
    defValue: Int,
  ): ComplexColor = AttrReader.namedComplexColor(typedArray, xmlParser, theme, name, index, defValue).also {
    addConfig(typedArray.changingConfigurations)
  }

  /**
   * Adds to the internal list of configuration changes.
   */
  fun addConfig(config: Int) {
    // Or-ing is idempotent. For example, 0x1 or 0x4 gives 0x5, and adding 0x4 again still gives
    // 0x5.
    _config = _config or config
  }

  /**
   * Two wrappers on the same parser stop being equal once their accumulated config differs.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VectorAttributes) return false

    if (xmlParser != other.xmlParser) return false
    if (_config != other._config) return false

    return true
  }

  override fun hashCode(): Int {
    var result = xmlParser.hashCode()
    result = 31 * result + _config
    return result
  }

  override fun toString(): String {
    return "AndroidVectorParser(xmlParser=$xmlParser, config=$_config)"
  }
}
