/*
 * Kinds of detective clue. DmCaseGenerator passes a constant to manager.createInfo and casts the
 * result to the matching class, such as identity_age to DmiIdentityAge.
 */
package yio.tro.baldeouj.game.general.investigation;

public enum DmInfoType {

    nothing,

    identity_age,
    lives_in,
    works_at,
    regularly_visits,

    residents,
    employees,          // for business nodes
    clients,            // for business nodes

    acquaintances,
    crossed_paths_with,
    profile,

    catalog_person,
    catalog_node,

    is_acquaintance_of,
    identity_species,
    identity_name_first_char,
    identity_surname_first_char,
    identity_name_last_char,
    identity_surname_last_char,
    identity_surname_length,

    is_client_of,

}
