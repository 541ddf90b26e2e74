/*
 * Builds a tree of Element objects from the events of an XmlPullParser, starting at whatever event
 * the parser is on. parse delegates to parseChildren, which keeps a stack of open elements. Each
 * start tag creates an Element, fills in its tag and attributes through parseElement, and pushes
 * it. Each end tag pops it and appends it to the element now on top. When the outermost element
 * closes it is returned as the root. parse falls back to a new empty Element when no root comes
 * back, and logs the result.
 */
package com.tuya.smart.theme.dynamic.resource.core

import com.tuya.smart.theme.dynamic.resource.bean.Attribute
import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.util.Logger
import java.io.IOException
import java.util.Stack
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlParser {

    fun parse(xmlPullParser: XmlPullParser): Element {
        var element = Element()
        val parseElement = parseChildren(xmlPullParser)

        if (null != parseElement) {
            element = parseElement
        }

        Logger.log("XmlParser THE FINAL DATA-> " + element.toString())
        return element
    }

    /**
     * Returns null when END_DOCUMENT is reached before the root closes, or when the parser throws.
     */
    private fun parseChildren(xmlPullParser: XmlPullParser): Element? {
        val elementStack = Stack<Element>()
        var eventType = xmlPullParser.eventType

        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                when (eventType) {
                    XmlPullParser.START_DOCUMENT -> {
                    }
                    XmlPullParser.START_TAG -> {
                        Logger.log("XmlParser START_TAG ->  " + xmlPullParser.name)
                        val childElement = Element()
                        parseElement(xmlPullParser, childElement)
                        elementStack.push(childElement)
                    }
                    XmlPullParser.END_TAG -> {
                        Logger.log("XmlParser END_TAG -> " + xmlPullParser.name)
                        val currentElement = elementStack.pop()
                        // The stack is empty only after the outermost element closes, so the walk
                        // ends here and any events after the root are never read.
                        if (elementStack.empty()) {
                            return currentElement
                        }

                        val element = elementStack.peek()
                        if (element != null) {
                            // children is an array, so it is copied to a list, extended and
                            // rebuilt; children therefore keep document order.
                            val elementList = element.children.toMutableList()
                            elementList.add(currentElement)
                            element.children = elementList.toTypedArray()
                        }
                    }
                }

                eventType = xmlPullParser.next()
                // continue skips the break, so the loop only exits early after one of the catches
                // below, which then yields null.
                continue

            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            break
        }
        return null
    }

    private fun parseElement(xmlPullParser: XmlPullParser, childElement: Element) {
        childElement.tag = xmlPullParser.name
        val attributes = mutableListOf<Attribute>()
        for (i in 0 until xmlPullParser.attributeCount) {
            val attribute = Attribute(namespace = xmlPullParser.getAttributeNamespace(i),
                    name = xmlPullParser.getAttributeName(i),
                    value = xmlPullParser.getAttributeValue(i),
                    type = xmlPullParser.getAttributeType(i))
            // Inserting at index i keeps the parser's attribute order, e.g. the third attribute
            // lands at index 2.
            attributes.add(i, attribute)
        }
        childElement.attributes = attributes.toTypedArray()
    }


}
