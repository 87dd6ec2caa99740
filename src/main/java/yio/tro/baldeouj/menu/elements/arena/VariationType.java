/*
 * Lists every kind of arena variation a Variation can be tagged with, grouped loosely by prefix:
 * explosion_, field_, swarm_, kami_ and standalone effects. Variation.isExplosive returns true
 * only for explosion_def and explosion_kinetic among these, and ordinal() values follow
 * declaration order, so inserting a constant mid-list shifts the ordinals of all later ones.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum VariationType {

    def_damager, explosion_def, explosion_healing, swarm_def1, swarm_def0, explosion_kinetic, field_invisible, swarm_illusion, explosion_rubber_bands,
    explosion_aoe, field_damage, explosion_rocks, field_invisible_big, field_fragility, field_defense, field_increase_dps, field_decrease_dps,
    explosion_paralysing, field_confusion, explosion_toxic, explosion_hypnosis, explosion_vampirism, explosion_rocks2, explosion_friendliness, revive_rocks,
    necromancy_drones, necromancy_minions, squisher, kami_explosion, corpse_spawner, rocky_spider, explosion_invisibility, sticker, explosion_illusions,
    kami_spawn_minions, kami_preacher, kami_swapper, minion_copier, variation_copier, variation_swapper, minion_teleporter, field_revive_rocks,
    field_revive_corpses, field_make_friendly, field_magnet, field_anti_magnet, field_spawn_rocks, field_spawn_minion_corpses, field_link,
    field_clear_passives, field_lock, field_hypnosis, field_toxic, field_spawn_illusions, field_copy, field_rotate, field_rest, field_tunnel, field_thorns,
    field_wands, field_spawn_magnets, field_mines, field_turn_rocks_into_mines, field_turn_corpses_into_thorns, wandy_spider, give_antimagnet,
    swarm_explosion0, swarm_copy0, swarm_copy1, swarm_thorn0, swarm_mine0, swarm_invisible0, swarm_def2, swarm_strong0, swarm_strong1, swarm_strong2,
    swarm_toxic2, swarm_toxic0, strong_damager, field_self_rotate, explosion_thorns, field_enlarge_minions, spawn_black_hole, field_speed_up, explosion_swirl,
    swarm_weak0, swarm_weak1, swarm_weak2,

}
