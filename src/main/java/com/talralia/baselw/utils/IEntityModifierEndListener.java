package com.talralia.baselw.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Entity modifier listener for those that only care about the end of the modifier.
 */
public interface IEntityModifierEndListener extends IEntityModifier.IEntityModifierListener {

	@Override
	default void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
