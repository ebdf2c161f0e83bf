package com.evtanix.optimize;

// Marker type for the host adapter's accessible constructor.
public class RePurchaseAdapterMarker {
}
