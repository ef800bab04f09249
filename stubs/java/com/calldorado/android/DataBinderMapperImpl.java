// Stand-in for the caller-ID SDK (not served): its data-binding mapper, which binds no layouts of
// this app, like the empty adapters mapper it reuses.
package com.calldorado.android;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
