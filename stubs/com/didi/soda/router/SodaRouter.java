// Stand-in for the maker's page router SDK (not served): the same router under its other name.
package com.didi.soda.router;

public class SodaRouter extends Router {
}
