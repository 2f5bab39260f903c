/*
 * Builds a memory board of shuffled tile pairs. The constructor draws distinct animals at random,
 * adds two ModeToggle tiles for each one, and then shuffles the whole list, so each chosen animal
 * appears exactly twice. The counters and flags are public fields that callers read and update,
 * and canFlip checks an index only against tileCount.
 */
package com.dorvanor.talktalkmemory;

import java.util.ArrayList;

import app.gameplay.ModeToggle;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class Board
{
	public int tapCount = 0;
	public int matchedCount = 0;
	public int tileCount = 0;

	public final java.util.List<ModeToggle> tiles = new ArrayList<>();
	public final java.util.List<Animal> remainingAnimals;
	public int firstTileIndex = -1;
	public boolean firstTileFlipped = false;
	public boolean finished = false;

	/**
	 * Each pass draws an index into remainingAnimals and then removes the animal it picked, so no
	 * animal repeats. If pairs exceeds the number of animals, the range becomes empty and the
	 * constructor fails with NoSuchElementException. If pairs is zero or less, tiles stays empty.
	 */
	public Board( int pairs )
	{

		remainingAnimals = new ArrayList<>( java.util.Arrays.asList( Animal.values() ) );

		tileCount = pairs * 2;

		if( pairs > 0 ) {
			int i = 0;
			do {
				i ++;

				IntRange range = new IntRange( 0, ( remainingAnimals.size() - 1 ) );
				Random random = Random.Default;
				int index;
				try {
					index = RangesKt.random( range, random );
				} catch( IllegalArgumentException exception ) {
					String errorMessage = exception.getMessage();
					throw new java.util.NoSuchElementException( errorMessage );
				}
				Animal animal = remainingAnimals.get( index );

				tiles.add( new ModeToggle( animal ) );
				tiles.add( new ModeToggle( animal ) );

				remainingAnimals.remove( animal );
			} while( i < pairs );
		}

		java.util.Collections.shuffle( tiles );
	}

	public enum TileAction {
		undefined,
		NOOP,
		FlipFirstTile,
		FlipSecondTileNoMatch,
		FlipSecondTileMatch,
		FlipSecondTileAndGameFinished;

		TileAction() {
		}

		public static TileAction[] allActions() {
			return new TileAction[] {
					undefined,
					NOOP,
					FlipFirstTile,
					FlipSecondTileNoMatch,
					FlipSecondTileMatch,
					FlipSecondTileAndGameFinished
			};
		}

	}

	/**
	 * Both sides are plain comparisons, so the non-short-circuit & gives the same result as &&.
	 * With tileCount 8, only indexes 0 through 7 pass.
	 */
	public final boolean canFlip( int index ) {
		return index >= 0 & index < tileCount;
	}

	public static final class Tile {
		public TileAction action;
		public int pairId;

		public Tile( TileAction action, int unused_for_now, int pairId, int unused_for_now2 ) {
			this.action = action; this.pairId = pairId;
		}

	}


}
