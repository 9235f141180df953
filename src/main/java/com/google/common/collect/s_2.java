package com.google.common.collect;

import java.util.List;

// Immutable list type.
public abstract class s_2 extends m_2 implements List {
}
