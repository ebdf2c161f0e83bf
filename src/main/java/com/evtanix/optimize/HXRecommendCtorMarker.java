/*
 * Empty type passed as the second argument of HXRecommendDataListener's public constructor.
 */
package com.evtanix.optimize;

public class HXRecommendCtorMarker {
}
