// Stand-in for com.xmiles.tool.web.BaseModuleProtocolHandle (the maker's web-module library, not served): the base
// class of the library's page-protocol handlers, which the app's handler chain looks for among its classes.
package com.xmiles.tool.web;

/** The base of a module's page-protocol handler; the library's handlers extend it. */
public abstract class BaseModuleProtocolHandle {
}
